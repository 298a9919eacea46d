package com.ua.zenvenix.datapoint;


public interface DataField {
}
