/*
 * Lookup tables for the 54 cards as parallel static arrays, so one index reads a card's number,
 * used flag, suit and face at the same position in each; all four must keep length 54 and this
 * order.
 */
package com.talrelin.fourcorners;

/**
 * The 54 cards in index order: index i has num i, so num % 13 is the rank 0..12. markID is the
 * suit 0..3 for the 52 suit cards and 4 for the two jokers at 52 and 53. imgID is the card's face.
 */
public class CardData {
    /**
     * Each entry equals its index, so the rank is numArray[i] % 13: index 30 gives 30 % 13 = 4.
     */
    public static int[] numArray = {
            0,1,2,3,4,5,6,7,8,9,10,11,12,
            13,14,15,16,17,18,19,20,21,22,23,24,25,
            26,27,28,29,30,31,32,33,34,35,36,37,38,
            39,40,41,42,43,44,45,46,47,48,49,50,51,
            52,53
    };
    /**
     * All false, so every card starts unused; being static, this array is shared by every caller
     * of the class in the process.
     */
    public static boolean[] usedArray = {
            false,false,false,false,false,false,false,false,false,false,false,false,false,
            false,false,false,false,false,false,false,false,false,false,false,false,false,
            false,false,false,false,false,false,false,false,false,false,false,false,false,
            false,false,false,false,false,false,false,false,false,false,false,false,false,
            false,false
    };
    /**
     * For the suit cards the suit is i / 13: index 30 gives 2; both jokers get 4, outside the suit
     * range.
     */
    public static int[] markIDArray = {
            0,0,0,0,0,0,0,0,0,0,0,0,0,
            1,1,1,1,1,1,1,1,1,1,1,1,1,
            2,2,2,2,2,2,2,2,2,2,2,2,2,
            3,3,3,3,3,3,3,3,3,3,3,3,3,
            4,4
    };
    /**
     * Grouped thirteen per drawable prefix in the same order as markIDArray, ending with the two
     * joker faces at 52 and 53.
     */
    public static int[] imgIDArray = {
            R.drawable.s01,R.drawable.s02,R.drawable.s03,R.drawable.s04,R.drawable.s05,R.drawable.s06,R.drawable.s07,
            R.drawable.s08,R.drawable.s09,R.drawable.s10,R.drawable.s11,R.drawable.s12,R.drawable.s13,R.drawable.h01,
            R.drawable.h02,R.drawable.h03,R.drawable.h04,R.drawable.h05,R.drawable.h06,R.drawable.h07,R.drawable.h08,
            R.drawable.h09,R.drawable.h10,R.drawable.h11,R.drawable.h12,R.drawable.h13,R.drawable.d01,R.drawable.d02,
            R.drawable.d03,R.drawable.d04,R.drawable.d05,R.drawable.d06,R.drawable.d07,R.drawable.d08,R.drawable.d09,
            R.drawable.d10,R.drawable.d11,R.drawable.d12,R.drawable.d13,R.drawable.c01,R.drawable.c02,R.drawable.c03,
            R.drawable.c04,R.drawable.c05,R.drawable.c06,R.drawable.c07,R.drawable.c08,R.drawable.c09,R.drawable.c10,
            R.drawable.c11,R.drawable.c12,R.drawable.c13,R.drawable.j01,R.drawable.j02
    };
}
