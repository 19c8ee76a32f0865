/*
 * Precomputes a heart outline and an equal number of random points inside a width by height area,
 * both as ConfettiSource points. The constructor fills both lists once; calling builderCoordinate
 * again clears and refills them. The getters return the live lists, so callers see any rebuild.
 */
package com.ixnoria.up.now.live.ui.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HeartSource {
    private final List<ConfettiSource> listHeart;
    private final List<ConfettiSource> listRandomPoint;
    private final int widthView;
    private final int heightView;
    /**
     * Sampling t from 0 to 360 degrees inclusive in 0.5 steps adds exactly 721 points to each
     * list.
     */
    private final double STEP = 0.5;
    private Random random;

    public HeartSource(int width, int height) {
        listHeart = new ArrayList<>();
        listRandomPoint = new ArrayList<>();
        random       = new Random();
        widthView   = width;
        heightView  = height;
        builderCoordinate();
    }

    public List<ConfettiSource> getHearList() {
        return listHeart;
    }

    public List<ConfettiSource> getRandomPointList(){
        return listRandomPoint;
    }

    public void builderCoordinate() {
        // Both lists always grow together, so checking one of them is enough.
        if (!listHeart.isEmpty()) {
            listHeart.clear();
            listRandomPoint.clear();
        }

        double ngang = 0, doc = 0;
        int tua = widthView;
        // Scales the unit curve to a quarter of the width; for example, width 1080 gives 270.
        int heso = tua / 4;
        // The outline is anchored 40 pixels left of and 200 pixels above the view's center.
        int toadoI = widthView / 2 - 40;
        int toadoJ = heightView / 2 - 200;
        // Trace a heart-shaped outline rotated by 45 degrees, paired with random points in the view
        for (double t = 0; t <= 360; t += STEP) {
            ngang = Math.cos(t * Math.PI / 180) * 2 * Math.cos(45 * Math.PI / 180) - Math.sin(t * Math.PI / 180) * Math.sin(45 * Math.PI / 180);
            doc = Math.cos(t * Math.PI / 180) * 2 * Math.sin(45 * Math.PI / 180) + Math.sin(t * Math.PI / 180) * Math.cos(45 * Math.PI / 180);
            // Negates y where x is positive, which reflects that part of the rotated ellipse
            // across the horizontal axis.
            if (ngang > 0) {
                doc = -doc;
            }
            // The int casts truncate toward zero, so outline points can fall outside the view on
            // small sizes.
            listHeart.add(new ConfettiSource((int) (toadoI + (heso * ngang)), (int) (toadoJ + heso * doc)));
            // x falls in 0..width and y in 0..height.
            listRandomPoint.add(new ConfettiSource(random.nextInt(widthView+1), random.nextInt(heightView+1)));
        }
    }
}
