package com.ng.gdxutils.services;

/**
 * What the platform hands to the game; each service interface below extends it.
 */
public interface IServices {
}
