/*
 * Keeps at most one running Checker per concrete class name. register claims the slot and reports
 * whether it was free, and unregister frees it, so two instances of the same subclass count as
 * one.
 */
package com.velvadex.android.checker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CheckerRegistry {

    private Map<String, Checker> instances = new HashMap<>();

    @Inject
    public CheckerRegistry(){}

    private boolean isRunning(Checker checker){
        return instances.containsKey(checker.getType());
    }

    public boolean register(Checker checker){
        if(!isRunning(checker)){
            instances.put(checker.getType(), checker);
            return true;
        }
        return false;
    }

    public void unregister(Checker checker){
        instances.remove(checker.getType());
    }
}
