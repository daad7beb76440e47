/*
 * Turns the results of two launched activities into maps for Flutter-side callbacks, and passes
 * every other request code to the superclass. Request code 7300 carries measurements: area,
 * perimeter, side lengths, distance, height, parallel opening arrays and an error. Request code
 * 7310 carries a room string and an error. Each callback is a one-shot slot. It is cleared before
 * its reply and receives null when nothing usable came back.
 */
package com.nornenor.obrix;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.EmptyList;
import unnamed.FlutterActivityBase;
import unnamed.ListFactory;
import unnamed.ResultCallback;

public final class MainActivity extends FlutterActivityBase {
    public static final int INITIAL_STATE = 0;
    /**
     * Request code whose results carry area, perimeter, sides, distance, height and openings.
     */
    private static final int RC_AREA = 7300;
    private static final int RC_ROOM = 7310;

    /**
     * Pending replies for the two request codes. Each is set before launching and consumed by the
     * first matching result.
     */
    public ResultCallback areaCallback, roomCallback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If a known request code arrives with no pending callback, the result is dropped and the
        // superclass is not called either.
        if (requestCode == RC_AREA) {
            ResultCallback cb = areaCallback;
            if (cb != null) {
                // Cleared before replying, so a repeated result for the same code cannot reply
                // twice.
                areaCallback = null;
                Map<String, Object> map = new HashMap<>();
                if (data != null) {
                    // Perimeter and sides are read only when "area" is present. A missing
                    // perimeter then defaults to 0.0.
                    if (data.hasExtra("area")) {
                        map.put("area", data.getDoubleExtra("area", 0.0));
                        map.put("perimeter", data.getDoubleExtra("perimeter", 0.0));
                        double[] sides = data.getDoubleArrayExtra("sides");
                        if (sides != null) {
                            List list;
                            // Arrays of size zero or one use the shared empty list or the
                            // single-element factory. Longer arrays are boxed in order, so {3.0,
                            // 4.0, 5.0} becomes [3.0, 4.0, 5.0].
                            if (sides.length == 0) {
                                list = EmptyList.INSTANCE;
                            } else if (sides.length == 1) {
                                list = ListFactory.listOf(sides[0]);
                            } else {
                                List<Double> values = new ArrayList<>(sides.length);
                                for (double side : sides) {
                                    values.add(side);
                                }
                                list = values;
                            }
                            map.put("sides", list);
                        }
                    }
                    if (data.hasExtra("distance")) {
                        map.put("distance", data.getDoubleExtra("distance", 0.0));
                    }
                    if (data.hasExtra("height")) {
                        map.put("height", data.getDoubleExtra("height", 0.0));
                    }
                    int[] openKinds = data.getIntArrayExtra("open_kind");
                    double[] openW   = data.getDoubleArrayExtra("open_w");
                    double[] openH   = data.getDoubleArrayExtra("open_h");
                    // Openings are built only when all three arrays exist with equal lengths. For
                    // example, kinds of length 2 with widths of length 1 adds no "openings" key at
                    // all.
                    if (openKinds != null && openW != null && openH != null
                            && openKinds.length == openW.length
                            && openW.length == openH.length) {
                        List<Map<String, Object>> openings = new ArrayList<>(openKinds.length);
                        for (int i = 0; i < openKinds.length; i++) {
                            // LinkedHashMap keeps each opening's keys in kind, w, h order.
                            Map<String, Object> o = new LinkedHashMap<>();
                            o.put("kind", openKinds[i]);
                            o.put("w", openW[i]);
                            o.put("h", openH[i]);
                            openings.add(o);
                        }
                        map.put("openings", openings);
                    }
                    String err = data.getStringExtra("error");
                    if (err != null) {
                        map.put("error", err);
                    }
                }
                // With no data, or no recognised extras, the map stays empty and the callback
                // receives null instead of an empty map.
                cb.reply(map.isEmpty() ? null : map);
                return;
            }
        } else if (requestCode == RC_ROOM) {
            ResultCallback cb = roomCallback;
            if (cb != null) {
                roomCallback = null;
                Map<String, Object> map = new HashMap<>();
                String room = (data != null) ? data.getStringExtra("room") : null;
                // The room is kept only on RESULT_OK. The error below is forwarded whatever the
                // result code.
                if (resultCode == Activity.RESULT_OK && room != null) {
                    map.put("room", room);
                }
                String err = (data != null) ? data.getStringExtra("error") : null;
                if (err != null) {
                    map.put("error", err);
                }
                cb.reply(map.isEmpty() ? null : map);
                return;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
