package com.ua.zenvenix.premium;


public interface UaProviderPremium {
}
