/*
 * Empty base class that several reply models extend; it adds no keys to the JSON mapping.
 */
package com.melreno.araciste.service.model;

public class BaseResponse {
}
