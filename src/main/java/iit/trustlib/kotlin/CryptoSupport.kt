/*
 * Joins HashCalculator and RandGenerator into one handle that must be closed after use.
 */
package iit.trustlib.kotlin

interface CryptoSupport: HashCalculator, RandGenerator, AutoCloseable
