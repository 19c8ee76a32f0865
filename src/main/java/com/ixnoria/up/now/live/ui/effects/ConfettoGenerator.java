/*
 * Single-method factory that produces one confetto per call from a caller-supplied Random.
 */
package com.ixnoria.up.now.live.ui.effects;

import com.ixnoria.up.now.live.ui.effects.confetto.Confetto;

import java.util.Random;

public interface ConfettoGenerator {
    Confetto generateConfetto(Random random);
}
