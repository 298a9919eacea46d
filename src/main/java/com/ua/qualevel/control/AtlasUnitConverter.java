package com.ua.qualevel.control;

public class AtlasUnitConverter {
}
