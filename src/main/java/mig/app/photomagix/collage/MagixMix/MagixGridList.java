/*
 * Built-in catalogue of three collage grid layouts, held as parallel static tables: for layout i,
 * entry i of every table is an array with one value per slot, and effect_image_count[i] gives that
 * slot count (3, 2 and 4). setFunEffect builds the first n layouts into MagixGridData objects in
 * the shared static funlist. getFunEffect then reads from that list, so it must follow a
 * setFunEffect call that built at least index+1 entries. Arrays are handed over by reference, so
 * built entries share storage with these tables.
 */
package mig.app.photomagix.collage.MagixMix;

import java.util.ArrayList;

public class MagixGridList
{
    /**
     * Slot count per layout. Its length, 3, caps how many layouts setFunEffect can build, and
     * since it is public and mutable, writes here change later builds.
     */
    public static int effect_image_count[] = {3, 2, 4};

    /**
     * Each table is an anonymous ArrayList subclass filled with add(index, value). add at an index
     * needs index <= size, so the adds must stay in 0, 1, 2 order.
     */
    private static ArrayList<int[]> left = new ArrayList<int[]>()
    {{
            add(0, new int[] {10, 1, 1});
            add(1, new int[] {50, 1});
            add(2, new int[] {50, 1, 1, 1});
        }};

    private static ArrayList<int[]> top = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 1});
            add(1, new int[] {30, 55});
            add(2, new int[] {20, 55, 65, 25});
        }};

    private static ArrayList<int[]> right = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 15});
            add(1, new int[] {1, 36});
            add(2, new int[] {1, 1, 36, 1});
        }};

    private static ArrayList<int[]> bottom = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 1});
            add(1, new int[] {1, 1});
            add(2, new int[] {1, 1, 1, 1});
        }};

    private static ArrayList<int[]> width = new ArrayList<int[]>()
    {{
            add(0, new int[] {35, 35, 55});
            add(1, new int[] {35, 45});
            add(2, new int[] {35, 35, 45, 40});
        }};

    private static ArrayList<int[]> height = new ArrayList<int[]>()
    {{
            add(0, new int[] {21, 25, 32});
            add(1, new int[] {25, 30});
            add(2, new int[] {22, 24, 27, 20});
        }};

    private static ArrayList<int[]> gravity = new ArrayList<int[]>()
    {{
            add(0, new int[] {3, 5, 81});
            add(1, new int[] {3, 21});
            add(2, new int[] {3, 19, 21, 53});
        }};

    private static ArrayList<int[]> gravity_delete = new ArrayList<int[]>()
    {{
            add(0, new int[] {53, 53, 21});
            add(1, new int[] {21, 21});
            add(2, new int[] {21, 19, 21, 53});
        }};

    private static ArrayList<int[]> delete_left_margin = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 1});
            add(1, new int[] {1, 1});
            add(2, new int[] {1, 1, 1, 1});
        }};

    private static ArrayList<int[]> delete_top_margin = new ArrayList<int[]>()
    {{
            add(0, new int[] {10, 10, 14});
            add(1, new int[] {10, 14});
            add(2, new int[] {10, 20, 20, 70});
        }};

    private static ArrayList<int[]> delete_right_margin = new ArrayList<int[]>()
    {{
            add(0, new int[] {56, 1, 24});
            add(1, new int[] {46, 10});
            add(2, new int[] {46, 1, 10, 1});
        }};

    private static ArrayList<int[]> delete_bottom_margin = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 1});
            add(1, new int[] {15, 1});
            add(2, new int[] {15, 1, 1, 1});
        }};

    /**
     * Every scale starts at 1f. These arrays are shared with built entries, so a write to an
     * entry's scale persists into later builds.
     */
    private static ArrayList<float[]> image_scale = new ArrayList<float[]>()
    {{
            add(0, new float[] {1f, 1f, 1f});
            add(1, new float[] {1f, 1f});
            add(2, new float[] {1f, 1f, 1f, 1f});
        }};

    private static ArrayList<int[]> add_button_left = new ArrayList<int[]>()
    {{
            add(0, new int[] {12, 1, 1});
            add(1, new int[] {1, 1});
            add(2, new int[] {1, 10, 1, 1});
        }};

    private static ArrayList<int[]> add_button_top = new ArrayList<int[]>()
    {{
            add(0, new int[] {4, 4, 10});
            add(1, new int[] {1, 13});
            add(2, new int[] {1, 10, 10, 10});
        }};

    private static ArrayList<int[]> add_button_right = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 10, 5});
            add(1, new int[] {16, 24});
            add(2, new int[] {15, 1, 24, 10});
        }};

    private static ArrayList<int[]> add_button_bottom = new ArrayList<int[]>()
    {{
            add(0, new int[] {1, 1, 1});
            add(1, new int[] {10, 1});
            add(2, new int[] {12, 1, 1, 1});
        }};

    private static ArrayList<int[]> add_button_gravity = new ArrayList<int[]>()
    {{
            add(0, new int[] {51, 53, 17});
            add(1, new int[] {17, 21});
            add(2, new int[] {17, 19, 21, 53});
        }};


    /**
     * Single shared result list: each setFunEffect call clears and refills this same object, so a
     * list returned by an earlier call changes too.
     */
    private static ArrayList<MagixGridData> funlist = new ArrayList<>();

    /**
     * Builds layouts 0 through n-1 in order. The parameter shadows the static array of the same
     * name. A value above 3 throws at index 3 after entries 0 to 2 were added, and 0 or less
     * leaves the list empty. Example: setFunEffect(2) yields entry 0 with effect_count 3 and Left
     * {10, 1, 1}, then entry 1 with effect_count 2 and Left {50, 1}.
     */
    public static ArrayList<MagixGridData> setFunEffect(int effect_image_count)
    {
        MagixGridData funEffectData;

        // Clearing first keeps repeated calls from appending duplicate layouts.
        funlist.clear();

        for (int i = 0; i < effect_image_count; i++)
        {
            funEffectData = new MagixGridData();

            // The qualified name reads the static slot-count table, not the shadowing parameter.
            funEffectData.effect_count = MagixGridList.effect_image_count[i];

            funEffectData.Left = left.get(i);
            funEffectData.Top = top.get(i);
            funEffectData.Right = right.get(i);
            funEffectData.Bottom = bottom.get(i);
            funEffectData.Width = width.get(i);
            funEffectData.Height = height.get(i);
            funEffectData.Gravity = gravity.get(i);
            funEffectData.Gravity_delete = gravity_delete.get(i);
            funEffectData.delete_left_margin = delete_left_margin.get(i);
            funEffectData.delete_top_margin = delete_top_margin.get(i);
            funEffectData.delete_right_margin = delete_right_margin.get(i);
            funEffectData.delete_bottom_margin = delete_bottom_margin.get(i);
            funEffectData.add_button_Left = add_button_left.get(i);
            funEffectData.add_button_Top = add_button_top.get(i);
            funEffectData.add_button_Right = add_button_right.get(i);
            funEffectData.add_button_Bottom = add_button_bottom.get(i);
            funEffectData.add_button_Gravity = add_button_gravity.get(i);

            // Slots start with no bitmaps; the image array itself is null rather than an array of
            // nulls.
            funEffectData.image = null;
            funEffectData.scale = image_scale.get(i);

            funlist.add(funEffectData);
        }

        return funlist;
    }

    /**
     * Throws IndexOutOfBoundsException unless index is below the size built by the last
     * setFunEffect call, including when no call has been made yet.
     */
    public static MagixGridData getFunEffect(int index)
    { return funlist.get(index); }


}
