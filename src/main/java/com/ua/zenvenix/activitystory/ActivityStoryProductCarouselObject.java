/*
 * A tout with products; chosen when a tout's JSON has "products".
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.activitystory.object.Product;

import java.util.List;

public interface ActivityStoryProductCarouselObject extends ActivityStoryToutObject {

    List<Product> getProducts();
}
