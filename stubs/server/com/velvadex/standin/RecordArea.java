package com.velvadex.standin;

/**
 * Part of the server stand-in: see {@link StandInServer}.
 */
final class RecordArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
    }
}
