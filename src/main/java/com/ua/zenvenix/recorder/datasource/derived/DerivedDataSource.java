package com.ua.zenvenix.recorder.datasource.derived;


public interface DerivedDataSource {
}
