package com.ua.zenvenix.activitystory.object;


public interface PriceRange {
}
