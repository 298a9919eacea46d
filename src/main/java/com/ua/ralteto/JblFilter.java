package com.ua.ralteto;

public class JblFilter {
}
