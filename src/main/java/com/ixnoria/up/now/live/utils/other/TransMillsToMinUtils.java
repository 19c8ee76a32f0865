package com.ixnoria.up.now.live.utils.other;

public class TransMillsToMinUtils {

    /**
     * Formats milliseconds as mm:ss of the rounded whole seconds. Example: 125400 gives round(125.4)
     * = 125 seconds, so "02:05"; 59999 gives 60 seconds, so "01:00". Minutes are not capped: 3900000
     * gives "65:00".
     */
    public static String timeParse(long duration) {

        String time = "" ;

        long minute = Math.round(duration / 1000.0) / 60 ;

        long seconds = Math.round(duration / 1000.0) % 60 ;

        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;

        if( seconds < 10 ){
            time += "0" ;
        }
        time += seconds ;

        return time ;
    }

    /**
     * Same format from whole seconds. Example: 125 gives "02:05".
     */
    public static String timeParses(long duration) {

        String time = "" ;

        long minute = duration / 60 ;

        long seconds = Math.round(duration%60) ;

        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;

        if( seconds < 10 ){
            time += "0" ;
        }
        time += seconds ;

        return time ;
    }

}
