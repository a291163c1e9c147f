/*
 * Holds a header and description text pair, stored exactly as given.
 */
package com.cylabex.fitnessapp.Models;

public class SupplementsData {

    public String header;
    public String description;

    public SupplementsData(String head, String description){
        header = head;
        this.description = description;
    }
}
