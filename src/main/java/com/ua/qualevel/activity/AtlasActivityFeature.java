package com.ua.qualevel.activity;

public class AtlasActivityFeature {
}
