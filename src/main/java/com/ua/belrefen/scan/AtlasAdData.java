package com.ua.belrefen.scan;

public class AtlasAdData {
}
