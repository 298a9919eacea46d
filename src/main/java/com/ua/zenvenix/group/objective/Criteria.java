package com.ua.zenvenix.group.objective;


public interface Criteria {
}
