package com.ixnoria.up.now.live.utils.other;

public class TransMillsToMinUtils {

    /**
     * Formats milliseconds as mm:ss, with seconds rounded. Example: 125400 gives 2 minutes and
     * round(5.4) = 5 seconds, so "02:05". Minutes are not capped: 3900000 gives "65:00".
     */
    public static String timeParse(long duration) {

        String time = "" ;

        long minute = duration / 60000 ;

        long seconds = Math.round((float) (duration%60000) /1000) ;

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
