/*
 * Platform calls that open the game's rating page or a list of more games.
 */
package com.ng.gdxutils.services;

public interface RateMoreServices extends IServices {
    void rateGame();

    void moreGames();
}
