package com.ua.zenvenix.datapoint;


public class DataPoint {
}
