/*
 * Checks the food scores VersionCompat gives a sample of stacks, including harmful food and a
 * non-food item.
 */
package com.ralraren;

import static com.ralraren.TestGame.food;
import static com.ralraren.TestGame.item;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralraren.compat.VersionCompat;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class VersionCompatTest {

    @Test
    void foodScoresRankGoldenFoodThenMeatThenCookedFoodAndBreadThenTheRestAndHarmfulFoodLast() {
        List<Float> scores = Stream.of(food("golden_apple", 1), food("porkchop", 1), food("cooked_beef", 1), food("bread", 1), food("apple", 1), food("poisonous_potato", 1), item("stone", 1))
                .map(VersionCompat::getFoodScore)
                .toList();
        // Cooked beef ties with bread at 10, and stone gets the same -1 as harmful food.
        assertEquals(List.of(20f, 16f, 10f, 10f, 5f, -1f, -1f), scores);
    }
}
