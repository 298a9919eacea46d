package com.ua.zenvenix.datapoint;


public class DataType {
}
