package com.ua.qualevel.control.jumptest.communication;

public class AsyncCommunicationProviderImpl {
}
