package com.ua.zenvenix.sleep;


public interface Sleep {
}
