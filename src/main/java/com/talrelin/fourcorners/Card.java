/*
 * Holds one card's number, mark ID and image resource ID, all fixed at construction. The used flag
 * is its only mutable state; the game sets it once the card has been dealt so that later picks
 * skip it.
 */
package com.talrelin.fourcorners;

public class Card {
    private int num;
    private boolean used;
    private int markID;
    private int imgID;

    public Card(int num,boolean used,int markID,int imgID){
        this.num = num;
        this.used = used;
        this.markID = markID;
        this.imgID = imgID;
    }

    public int getNum(){
        return num;
    }

    public boolean getUsed(){
        return used;
    }

    public int getMarkID(){
        return markID;
    }

    public int getImgID(){
        return imgID;
    }

    public void setUsed(boolean b){
        used = b;
    }

}
