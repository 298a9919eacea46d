package com.ua.qualevel.control.jumptest.baseline;

public class AtlasBaselineContext {
}
