/*
 * Names the three cancellation states with their string values, and parse turns such a string back
 * into a constant.
 */
package com.melreno.araciste.service.serviceennum;

public enum CancellationStatusEnum {
    NotCancellable("NotCancellable"),
    Cancellable("Cancellable"),
    CancellableWithPenalty("CancellableWithPenalty");

    private String value;

    CancellationStatusEnum(String str){
        this.value = str;
    }

    /**
     * Compares case-sensitively against each constant's string, so an unknown or null input
     * returns null and callers must check for it.
     */
    public static CancellationStatusEnum parse(String s){
        for(CancellationStatusEnum cse : CancellationStatusEnum.values()){
            if(cse.value.equals(s)){
                return cse;
            }
        }
        return null;
    }
}
