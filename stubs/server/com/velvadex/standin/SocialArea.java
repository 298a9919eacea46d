package com.velvadex.standin;

/**
 * Part of the server stand-in: see {@link StandInServer}.
 */
final class SocialArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
    }
}
