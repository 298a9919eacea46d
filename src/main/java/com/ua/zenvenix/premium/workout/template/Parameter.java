package com.ua.zenvenix.premium.workout.template;


public interface Parameter {
}
