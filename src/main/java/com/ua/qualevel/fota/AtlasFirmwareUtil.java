package com.ua.qualevel.fota;

public class AtlasFirmwareUtil {
}
