/*
 * Empty class declaring no fields, constructors or methods.
 */
package com.ixnoria.up.now.live.bean;

public class OneRecomend {

}
