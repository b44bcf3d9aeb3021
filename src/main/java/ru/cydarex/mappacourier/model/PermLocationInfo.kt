/*
 * Gathers the three location permission results of a runtime request into one value and reduces
 * them to a status code. fromPermissions reads the grant map, then checkPermissions picks one of
 * the four companion constants, using different rules on Android Q and above, where background
 * location is a permission of its own.
 */
package ru.cydarex.mappacourier.model

import android.Manifest
import android.os.Build

data class PermLocationInfo(
    var fineLocationGranted: Boolean,
    var coarseLocationGranted: Boolean,
    var backgroundLocation: Boolean
) {
    companion object {
        const val ALL_GRANTED = 0
        const val ONLY_COARSE = 1
        const val NEED_CHECK_BACKGROUND_LOCATION = 2
        const val ALL_DENIED = 3
        /**
         * Any permission missing from the map counts as denied. Below Q background access is set
         * to true, since there it comes with foreground access.
         */
        fun fromPermissions(permissions: Map<String, Boolean>): PermLocationInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

                PermLocationInfo(
                    fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false,
                    coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false,
                    backgroundLocation = permissions[Manifest.permission.ACCESS_BACKGROUND_LOCATION] ?: false,
                )
            }
            else{
                return PermLocationInfo(
                    fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false,
                    coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false,
                    backgroundLocation = true
                )
            }
        }



    }

    /**
     * With withoutBackground true only fine and coarse are needed; otherwise background must be
     * granted as well.
     */
    private fun isAllGranted(withoutBackground:Boolean):Boolean{
        return if (!withoutBackground){
            backgroundLocation && fineLocationGranted && coarseLocationGranted
        }
        else{
            return fineLocationGranted && coarseLocationGranted
        }

    }

    /**
     * On Q and above, ONLY_COARSE means coarse alone; NEED_CHECK_BACKGROUND_LOCATION means fine
     * and coarse but no background. Every other partial set, such as fine without coarse, gives
     * ALL_DENIED.
     */
    fun checkPermissions():Int{

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (!isAllGranted(false)){
                return if(!backgroundLocation && !fineLocationGranted && coarseLocationGranted){
                    ONLY_COARSE
                }
                else if (!backgroundLocation && fineLocationGranted && coarseLocationGranted){
                    NEED_CHECK_BACKGROUND_LOCATION
                } else ALL_DENIED
            }
            else{
                return ALL_GRANTED
            }
        }
        else{
            // Below Q background is ignored: coarse without fine gives ONLY_COARSE, while fine
            // without coarse, or neither, gives ALL_DENIED.
            if (!isAllGranted(true)){
                return if(!fineLocationGranted && coarseLocationGranted){
                    ONLY_COARSE
                } else ALL_DENIED
            }
            else{
                return ALL_GRANTED
            }
        }
    }
}
