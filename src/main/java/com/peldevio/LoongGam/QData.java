/*
 * Holds two integer offsets: xbise starts at 1 and ybise at 110.
 */
package com.peldevio.LoongGam;

public class QData {
int xbise=1;
int ybise=110;
}
