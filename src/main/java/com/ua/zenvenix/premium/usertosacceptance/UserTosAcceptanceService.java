package com.ua.zenvenix.premium.usertosacceptance;


public class UserTosAcceptanceService {
}
