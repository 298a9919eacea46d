package com.ua.zenvenix.recorder.datasource;


public class Average {
}
