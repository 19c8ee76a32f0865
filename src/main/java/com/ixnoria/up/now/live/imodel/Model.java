/*
 * Observable base whose constructor subscribes the given observer before any subclass field is
 * set.
 */
package com.ixnoria.up.now.live.imodel;

import java.util.Observable;
import java.util.Observer;

public abstract class Model extends Observable {
    public static final String EMPTY_STR = "";


    public Model(Observer observer) {
        addObserver(observer);
    }

}
