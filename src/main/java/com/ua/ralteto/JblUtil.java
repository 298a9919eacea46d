package com.ua.ralteto;

public class JblUtil {
}
