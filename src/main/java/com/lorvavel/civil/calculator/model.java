package com.lorvavel.civil.calculator;

/**
 * One row of tbl_main, as DatabaseAccess reads it.
 */
public class model {
    public String id;
    public String title;
    public String images;
    public String folder;
    public String fav;
}
