/*
 * Builds the layout list for the fun effects from fixed static tables. Each table holds one
 * single-element array per effect, at positions 0 to 2. setFunEffect(n) empties the shared funlist
 * and adds one FunEffectData per effect index below n, taking element i of every table.
 * getFunEffect then reads that list back, so it depends on an earlier setFunEffect call. The built
 * objects point at the same arrays as the tables, so changing, say, Left[0] on a result changes
 * what later calls return for that effect.
 */
package mig.app.photomagix.effects.fun_effect;

import java.util.ArrayList;

public class FunEffectList
{
    /**
     * One count per effect, read by index in setFunEffect. It is indexed before any table lookup,
     * so effect_count 4 fails here with ArrayIndexOutOfBoundsException at i = 3. It is public and
     * static, so edits show in every later build.
     */
    public static int effect_image_count[] = {1,1,1};
    /**
     * Double-brace initialisation: an anonymous ArrayList subclass whose instance initialiser
     * calls add(index, value). add(index, …) needs index ≤ size, so the 0, 1, 2 order is required;
     * starting at 1 would throw.
     */
    private static ArrayList<int[]> left = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            10
                    }
            );
        }
    };


    /**
     * Same shape as left: effect 0 gets {15}, effects 1 and 2 get {1} and {10}.
     */
    private static ArrayList<int[]> top = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            15
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            10
                    }
            );
        }
    };


    private static ArrayList<int[]> right = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };

    private static ArrayList<int[]> bottom = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };


    /**
     * Width and height go together per effect; for example, effect 1 ends up with Width {60} and
     * Height {28}.
     */
    private static ArrayList<int[]> width = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            30
                    }
            );

            add(1, new int[]
                    {
                            60
                    }
            );

            add(2, new int[]
                    {
                            50
                    }
            );
        }
    };

    private static ArrayList<int[]> height = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            30
                    }
            );

            add(1, new int[]
                    {
                            28
                    }
            );

            add(2, new int[]
                    {
                            40
                    }
            );
        }
    };

    /**
     * All three effects use the same value, so changing one entry makes that effect differ from
     * the others.
     */
    private static ArrayList<int[]> gravity = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                           17
                    }
            );

            add(1, new int[]
                    {
                            17
                    }
            );

            add(2, new int[]
                    {
                            17
                    }
            );
        }
    };

    /**
     * Also the same value for all three effects; it is copied into Gravity_delete, not Gravity.
     */
    private static ArrayList<int[]> gravity_delete_button = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            21
                    }
            );

            add(1, new int[]
                    {
                            21
                    }
            );

            add(2, new int[]
                    {
                            21
                    }
            );
        }
    };

    private static ArrayList<int[]> delete_left_margin = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };

    private static ArrayList<int[]> delete_top_margin = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };

    /**
     * Unlike the left and top delete margins, which are 1 everywhere, the right and bottom margins
     * vary per effect, for example 30 and 2 for effect 0.
     */
    private static ArrayList<int[]> delete_right_margin = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            30
                    }
            );

            add(1, new int[]
                    {
                            18
                    }
            );

            add(2, new int[]
                    {
                            22
                    }
            );
        }
    };

    private static ArrayList<int[]> delete_bottom_margin = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            2
                    }
            );

            add(1, new int[]
                    {
                            9
                    }
            );

            add(2, new int[]
                    {
                            15
                    }
            );
        }
    };

    /**
     * Effect 2 gets 2.0f and the others 1.0f; the value is handed over unchanged as
     * FunEffectData.scale.
     */
    private static ArrayList<float[]> image_scale = new ArrayList<float[]>()
    {
        {

            add(0, new float[]
                    {
                            1.0f
                    }
            );

            add(1, new float[]
                    {
                            1.0f
                    }
            );

            add(2, new float[]
                    {
                            2.0f
                    }
            );
        }
    };


    /**
     * The add-button tables line up by index with the effect tables; effect 0 places its add
     * button at left 7 and top 20.
     */
    private static ArrayList<int[]> add_button_left = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            7
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            10
                    }
            );
        }
    };

    private static ArrayList<int[]> add_button_top = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            20
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            10
                    }
            );
        }
    };

    private static ArrayList<int[]> add_button_right = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            1
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };

    private static ArrayList<int[]> add_button_bottom = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            1
                    }
            );

            add(1, new int[]
                    {
                            10
                    }
            );

            add(2, new int[]
                    {
                            1
                    }
            );
        }
    };



    private static ArrayList<int[]> add_button_gravity = new ArrayList<int[]>()
    {
        {

            add(0, new int[]
                    {
                            17
                    }
            );

            add(1, new int[]
                    {
                            17
                    }
            );

            add(2, new int[]
                    {
                            17
                    }
            );
        }
    };


    /**
     * A single list shared by all callers; every setFunEffect call reuses and returns this same
     * object.
     */
    private static ArrayList<FunEffectData> funlist = new ArrayList<>();

    /**
     * Builds entries for indices 0 to effect_count − 1. The tables hold three effects, so the
     * useful range is 0 to 3. Zero or a negative value leaves the list empty, and anything above 3
     * throws partway through, after the list has already been cleared.
     */
    public static ArrayList<FunEffectData> setFunEffect(int effect_count)
    {
        // Without this clear, repeat calls would append duplicates. Because the same list object
        // is returned each time, any list a caller kept from an earlier call is emptied too.
        funlist.clear();
        for(int i = 0;i<effect_count;i++)
        {
            FunEffectData funEffectData = new FunEffectData();

            // For i = 2, this reads effect_image_count[2] = 1.
            funEffectData.effect_count = effect_image_count[i];

            // Assigns the table's array itself, not a copy.
            funEffectData.Left = left.get(i);

            funEffectData.Top = top.get(i);
            funEffectData.Right = right.get(i);
            funEffectData.Bottom = bottom.get(i);

            funEffectData.Width = width.get(i);
            funEffectData.Height = height.get(i);
            funEffectData.Gravity = gravity.get(i);
            funEffectData.Gravity_delete = gravity_delete_button.get(i);

            funEffectData.delete_left_margin = delete_left_margin.get(i);
            funEffectData.delete_top_margin = delete_top_margin.get(i);

            // Writes to standard output. Concatenating an int[] gives its default object string,
            // not the element value.
            System.out.println("<<<<<<<<gravity==== "+gravity_delete_button.get(i));

            funEffectData.delete_right_margin = delete_right_margin.get(i);
            funEffectData.delete_bottom_margin = delete_bottom_margin.get(i);

            funEffectData.add_button_Left = add_button_left.get(i);
            funEffectData.add_button_Top = add_button_top.get(i);
            funEffectData.add_button_Right = add_button_right.get(i);
            funEffectData.add_button_Bottom = add_button_bottom.get(i);
            funEffectData.add_button_Gravity = add_button_gravity.get(i);

            // No bitmaps come from the tables; callers must fill image before anything reads it.
            funEffectData.image = null;

            // For i = 2, scale becomes {2.0f}.
            funEffectData.scale = image_scale.get(i);

            funlist.add(funEffectData);
        }
        // Returns the shared list, not a snapshot, so the next setFunEffect call changes what the
        // caller holds.
        return funlist;
    }

    /**
     * The index must be below the size of the list from the latest setFunEffect call. Before any
     * call the list is empty, so every index throws IndexOutOfBoundsException.
     */
    public static FunEffectData getFunEffect(int index)
    {
        return funlist.get(index);
    }
}
