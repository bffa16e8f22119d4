package com.ralraren;

import static com.ralraren.TestGame.item;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralraren.compat.VersionCompat;

import java.util.List;

import org.junit.jupiter.api.Test;

class VersionCompatTest {

    @Test
    void foodScoresRankGoldenFoodThenMeatThenCookedFoodAndBreadThenTheRestAndHarmfulFoodLast() {
        List<Float> scores = List.of("golden_apple", "porkchop", "cooked_beef", "bread", "apple", "poisonous_potato", "stone").stream()
                .map(name -> VersionCompat.getFoodScore(item(name, 1)))
                .toList();
        assertEquals(List.of(20f, 16f, 10f, 10f, 5f, -1f, -1f), scores);
    }
}
