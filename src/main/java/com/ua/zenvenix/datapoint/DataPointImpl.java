package com.ua.zenvenix.datapoint;


public class DataPointImpl {
}
