package com.ua.zenvenix.premium;


public class UaProviderPremiumImpl {
}
