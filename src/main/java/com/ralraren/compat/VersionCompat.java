/*
 * Bridges differences between game versions by finding fields, methods, constructors and enum
 * constants through reflection at run time, moving to the next lookup whenever one fails. The
 * hotbar selection field is resolved once when the class loads. The container click method and its
 * swap constant are bound lazily on the first swap and then kept in static fields. Key-mapping
 * categories are cached by category class and name. Item checks test a tag or a registered item
 * first, then fall back to substring tests on the item's class name and translation key, and
 * getFoodScore ranks food on top of isFood and isHarmfulFood.
 */
package com.ralraren.compat;

import com.ralraren.RalraRen;
import com.ralraren.config.ModConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class VersionCompat {

    /**
     * Stays null when neither the named lookup nor the int-field scan succeeds; getSelectedSlot
     * then returns 0 and setSelectedSlot does nothing.
     */
    private static final Field SELECTED_FIELD;
    /**
     * Keys have the form "categoryClassName:categoryName". Only non-null results are stored, so a
     * category that failed to resolve is searched again on the next call.
     */
    private static final Map<String, Object> CACHED_CATEGORIES = new ConcurrentHashMap<>();
    /**
     * Assigned together with SWAP_CLICK_TYPE inside the synchronized initClickReflection.
     * handleInventorySwap reads both without the lock and checks that both are set before
     * invoking.
     */
    private static Method HANDLE_CLICK_METHOD = null;
    private static Object SWAP_CLICK_TYPE = null;

    static {
        SELECTED_FIELD = resolveSelectedField();
    }

    private static Field resolveSelectedField() {
        try {
            // The lookup by the name "selected" is tried first. If it throws, the scan below takes
            // over.
            Field f = Inventory.class.getDeclaredField("selected");
            f.setAccessible(true);
            return f;
        } catch (Throwable ignored) {
            // The fallback takes the first declared int field, in the order reflection returns
            // them, that can be made accessible, whatever its name.
            for (Field f : Inventory.class.getDeclaredFields()) {
                if (f.getType() == int.class) {
                    try {
                        f.setAccessible(true);
                        return f;
                    } catch (Throwable ignored2) {}
                }
            }
            return null;
        }
    }

    /**
     * Synchronized so callers racing on the first swap bind only once. It looks for a
     * five-parameter method taking three ints and an enum whose constants include SWAP (any case),
     * and the first match wins. If nothing matches, both fields stay null and the next swap scans
     * again.
     */
    private static synchronized void initClickReflection(Object gameMode) {
        if (HANDLE_CLICK_METHOD != null && SWAP_CLICK_TYPE != null) return;
        if (gameMode == null) return;

        try {
            List<Method> methods = new ArrayList<>();
            // Both the public methods (inherited ones included) and the declared methods (private
            // ones included) are searched. A method listed twice does no harm because the first
            // match returns.
            Collections.addAll(methods, gameMode.getClass().getMethods());
            Collections.addAll(methods, gameMode.getClass().getDeclaredMethods());

            for (Method m : methods) {
                if (m.getParameterCount() == 5) {
                    Class<?>[] params = m.getParameterTypes();
                    // The fifth parameter's type is not checked here; the invoke in
                    // handleInventorySwap passes the player in that position.
                    if (params[0] == int.class && params[1] == int.class && params[2] == int.class && params[3].isEnum()) {
                        Object[] constants = params[3].getEnumConstants();
                        for (Object c : constants) {
                            String name = ((Enum<?>) c).name();
                            if ("SWAP".equalsIgnoreCase(name)) {
                                m.setAccessible(true);
                                HANDLE_CLICK_METHOD = m;
                                SWAP_CLICK_TYPE = c;
                                RalraRen.LOGGER.info("[RalraRen] Successfully bound container swap click: " + m.getName() + " with enum constant " + c);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            RalraRen.LOGGER.error("[RalraRen] Error resolving container swap click: ", t);
        }
    }

    /**
     * Builds a KeyMapping reflectively, trying the known constructor shapes.
     */
    public static KeyMapping createKeyMapping(String name, int key, String category) {
        // Constructors are tried in two shapes, each in reflection order. The first shape is
        // (name, key code, category) and the second is (name, key-type constant, key code,
        // category). A constructor that throws is skipped, and null comes back if none succeeds.
        try {
            // Strategy 1: (String name, int keyCode, String/category object)
            for (Constructor<?> c : KeyMapping.class.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 3 && params[0] == String.class && params[1] == int.class) {
                    if (params[2] == String.class) {
                        try {
                            return (KeyMapping) c.newInstance(name, key, category);
                        } catch (Throwable ignored) {}
                    } else {
                        // A non-String category parameter is filled by resolveCategory. When that
                        // yields null, this constructor is skipped without being called.
                        Object catObj = resolveCategory(params[2], category);
                        if (catObj != null) {
                            try {
                                return (KeyMapping) c.newInstance(name, key, catObj);
                            } catch (Throwable ignored) {}
                        }
                    }
                }
            }

            // Strategy 2: (String name, key type enum, int keyCode, String/category object)
            for (Constructor<?> c : KeyMapping.class.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                // The key-type slot must be an enum with a constant named KEYSYM or KEYBOARD in
                // any case; otherwise keyType stays null and the constructor is passed over.
                if (params.length == 4 && params[0] == String.class && params[2] == int.class) {
                    Class<?> typeCls = params[1];
                    Object keyType = null;
                    if (typeCls.isEnum()) {
                        for (Object constant : typeCls.getEnumConstants()) {
                            String cName = ((Enum<?>) constant).name();
                            if ("KEYSYM".equalsIgnoreCase(cName) || "KEYBOARD".equalsIgnoreCase(cName)) {
                                keyType = constant;
                                break;
                            }
                        }
                    }
                    if (keyType != null) {
                        if (params[3] == String.class) {
                            try {
                                return (KeyMapping) c.newInstance(name, keyType, key, category);
                            } catch (Throwable ignored) {}
                        } else {
                            Object catObj = resolveCategory(params[3], category);
                            if (catObj != null) {
                                try {
                                    return (KeyMapping) c.newInstance(name, keyType, key, catObj);
                                } catch (Throwable ignored) {}
                            }
                        }
                    }
                }
            }

            // Null here means no constructor matched either shape, so callers must handle a
            // missing key mapping.
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Ignores the key type and delegates to the three-argument overload.
     */
    public static KeyMapping createKeyMapping(String name, Object type, int key, String category) {
        // The type argument is dropped, so the mapping's key type comes only from the
        // KEYSYM/KEYBOARD choice in the second strategy, or from the constructor's default in the
        // first.
        return createKeyMapping(name, key, category);
    }

    /**
     * Four stages run in order until one gives a non-null value: static one-argument factories
     * returning the class, one-argument public constructors, static fields named MISC or GAMEPLAY,
     * and then any static field of the class's own type. For example, a class named a.Cat with
     * category "key.misc" is cached under "a.Cat:key.misc".
     */
    private static Object resolveCategory(Class<?> catCls, String category) {
        if (catCls == null) return null;
        String cacheKey = catCls.getName() + ":" + category;
        Object cached = CACHED_CATEGORIES.get(cacheKey);
        if (cached != null) return cached;

        Object result = null;

        // Try Factory methods
        for (Method m : catCls.getMethods()) {
            // Only static methods that return exactly catCls and take one parameter count as
            // factories, and the parameter must be a String or a type whose name ends in
            // Identifier or ResourceLocation.
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getReturnType() == catCls) {
                Class<?> pt = m.getParameterTypes()[0];
                if (pt == String.class) {
                    try {
                        result = m.invoke(null, category);
                        if (result != null) break;
                    } catch (Throwable ignored) {}
                } else if (pt.getName().endsWith("Identifier") || pt.getName().endsWith("ResourceLocation")) {
                    // Identifier-typed factories always get MOD_ID with the path "keys" rather
                    // than the category string, so every category name resolved this way produces
                    // the same argument.
                    Object id = resolveIdentifier(pt, RalraRen.MOD_ID, "keys");
                    if (id != null) {
                        try {
                            result = m.invoke(null, id);
                            if (result != null) break;
                        } catch (Throwable ignored) {}
                    }
                }
            }
        }

        // Try Public Constructors
        if (result == null) {
            for (Constructor<?> cc : catCls.getConstructors()) {
                if (cc.getParameterCount() == 1) {
                    Class<?> pt = cc.getParameterTypes()[0];
                    if (pt == String.class) {
                        try {
                            result = cc.newInstance(category);
                            if (result != null) break;
                        } catch (Throwable ignored) {}
                    } else if (pt.getName().endsWith("Identifier") || pt.getName().endsWith("ResourceLocation")) {
                        Object id = resolveIdentifier(pt, RalraRen.MOD_ID, "keys");
                        if (id != null) {
                            try {
                                result = cc.newInstance(id);
                                if (result != null) break;
                            } catch (Throwable ignored) {}
                        }
                    }
                }
            }
        }

        // Static fields matching MISC or GAMEPLAY
        if (result == null) {
            // Named MISC or GAMEPLAY constants are preferred over the blind pick in the next
            // stage.
            for (Field f : catCls.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == catCls) {
                    if ("MISC".equalsIgnoreCase(f.getName()) || "GAMEPLAY".equalsIgnoreCase(f.getName())) {
                        try {
                            result = f.get(null);
                            if (result != null) break;
                        } catch (Throwable ignored) {}
                    }
                }
            }
        }

        // Last ditch: Any static field of that category type
        if (result == null) {
            // When nothing else worked, the first non-null static field of the category type in
            // reflection order is used.
            for (Field f : catCls.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == catCls) {
                    try {
                        result = f.get(null);
                        if (result != null) break;
                    } catch (Throwable ignored) {}
                }
            }
        }

        if (result != null) {
            CACHED_CATEGORIES.put(cacheKey, result);
        }
        return result;
    }

    /**
     * Three shapes are tried in order: a static (String, String) factory, a static single-String
     * factory, and a public (String, String) constructor. The first matching member is invoked and
     * its result is final, because any exception it throws ends in null rather than a try of the
     * next shape.
     */
    private static Object resolveIdentifier(Class<?> idCls, String namespace, String path) {
        try {
            // Try static (String, String) factory
            for (Method m : idCls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 2 && m.getParameterTypes()[0] == String.class && m.getParameterTypes()[1] == String.class && m.getReturnType() == idCls) {
                    return m.invoke(null, namespace, path);
                }
            }
            // Try static (String) "namespace:path" factory
            for (Method m : idCls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class && m.getReturnType() == idCls) {
                    // Single-string form joins the parts as namespace:path, e.g. ralraren:keys.
                    return m.invoke(null, namespace + ":" + path);
                }
            }
            // Try public constructor (String, String)
            for (Constructor<?> c : idCls.getConstructors()) {
                if (c.getParameterCount() == 2 && c.getParameterTypes()[0] == String.class && c.getParameterTypes()[1] == String.class) {
                    return c.newInstance(namespace, path);
                }
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns 0 both when the field is missing and when the read fails, so the result alone cannot
     * tell a failure apart from slot 0.
     */
    public static int getSelectedSlot(Inventory inventory) {
        if (SELECTED_FIELD != null) {
            try {
                return SELECTED_FIELD.getInt(inventory);
            } catch (Throwable t) {
                return 0;
            }
        }
        return 0;
    }

    public static void setSelectedSlot(Inventory inventory, int slot) {
        if (SELECTED_FIELD != null) {
            try {
                // The slot is written without any range check, and a failed write is ignored
                // silently.
                SELECTED_FIELD.setInt(inventory, slot);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Dynamically executes an inventory slot container swap click on the client.
     */
    public static void handleInventorySwap(Minecraft client, int containerId, int slotId, int button) {
        // Does nothing when there is no player or game mode, since the click call needs both.
        LocalPlayer player = client.player;
        if (player == null || client.gameMode == null) return;

        // Binding is lazy because the game-mode instance whose class gets scanned is only
        // available here.
        if (HANDLE_CLICK_METHOD == null || SWAP_CLICK_TYPE == null) {
            initClickReflection(client.gameMode);
        }

        // Prefer the ID of the currently open container menu over the passed-in one.
        int activeContainerId = player.containerMenu != null ? player.containerMenu.containerId : containerId;

        if (HANDLE_CLICK_METHOD != null && SWAP_CLICK_TYPE != null) {
            try {
                // Arguments follow the parameter order matched in initClickReflection: the
                // container id, slot, button, the SWAP constant and the player.
                HANDLE_CLICK_METHOD.invoke(client.gameMode, activeContainerId, slotId, button, SWAP_CLICK_TYPE, player);
            } catch (Throwable t) {
                // A failed click is logged but not retried or rethrown, so the caller cannot see
                // that the swap did not happen.
                RalraRen.LOGGER.error("[RalraRen] Error executing inventory swap: ", t);
            }
        }
    }

    /**
     * The method or field is looked up again on every call. False comes back when getScreen and
     * the public screen field are both unavailable, and also when no screen is set.
     */
    public static boolean isScreenOpen(Minecraft client) {
        try {
            Method m = Minecraft.class.getMethod("getScreen");
            return m.invoke(client) != null;
        } catch (Throwable t1) {
            try {
                Field f = Minecraft.class.getField("screen");
                return f.get(client) != null;
            } catch (Throwable ignored) {
                return false;
            }
        }
    }

    /**
     * The sword tag is checked first. If the tag call throws or misses, the class simple name and
     * then the translation key are searched for "sword".
     */
    public static boolean isSword(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        try {
            if (stack.is(ItemTags.SWORDS)) return true;
        } catch (Throwable ignored) {}

        String clsName = stack.getItem().getClass().getSimpleName().toLowerCase();
        if (clsName.contains("sword")) return true;

        String id = stack.getItem().getDescriptionId().toLowerCase();
        return id.contains("sword");
    }

    public static boolean isAxe(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        try {
            if (stack.is(ItemTags.AXES)) return true;
        } catch (Throwable ignored) {}

        String clsName = stack.getItem().getClass().getSimpleName().toLowerCase();
        // Excluding "pickaxe" keeps pickaxes out of the axe match. For example, a class named
        // PickaxeItem becomes "pickaxeitem", which contains both substrings and so fails this
        // test.
        if (clsName.contains("axe") && !clsName.contains("pickaxe")) return true;

        String id = stack.getItem().getDescriptionId().toLowerCase();
        // The key test uses endsWith, so "item.minecraft.iron_axe" matches while
        // "item.minecraft.iron_pickaxe" does not.
        return id.endsWith("axe") && !id.endsWith("pickaxe");
    }

    public static boolean isWeapon(ItemStack stack) {
        return isSword(stack) || isAxe(stack);
    }

    public static boolean isShield(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        try {
            // Identity with the registered shield item is tried before the name-based fallbacks.
            if (stack.getItem() == Items.SHIELD) return true;
        } catch (Throwable ignored) {}

        String clsName = stack.getItem().getClass().getSimpleName().toLowerCase();
        if (clsName.contains("shield")) return true;

        String id = stack.getItem().getDescriptionId().toLowerCase();
        return id.contains("shield");
    }

    public static boolean isTotem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        try {
            // Unlike the other checks, totems have no class-name stage, only the item identity
            // test and the translation key.
            if (stack.getItem() == Items.TOTEM_OF_UNDYING) return true;
        } catch (Throwable ignored) {}

        String id = stack.getItem().getDescriptionId().toLowerCase();
        return id.contains("totem");
    }

    /**
     * Checks if an item stack is harmful to eat.
     */
    public static boolean isHarmfulFood(ItemStack stack) {
        // Each test is a substring match on the translation key. The ".chicken" suffix matches
        // "item.minecraft.chicken" but not "item.minecraft.cooked_chicken", which ends in
        // "_chicken".
        if (stack == null || stack.isEmpty()) return false;
        String id = stack.getItem().getDescriptionId().toLowerCase();
        return id.contains("rotten_flesh") || 
               id.contains("spider_eye") || 
               id.contains("poisonous_potato") || 
               id.contains("pufferfish") || 
               id.contains("chorus_fruit") || 
               id.endsWith(".chicken");
    }

    /**
     * Three stages run in turn: the data-component FOOD lookup, then isEdible or getFoodProperties
     * on the item, and finally a keyword list. An exception in a stage, such as a missing
     * DataComponents class, moves on to the next stage.
     */
    public static boolean isFood(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        try {
            Class<?> dcCls = Class.forName("net.minecraft.core.component.DataComponents");
            Field foodField = dcCls.getField("FOOD");
            Object foodComponentType = foodField.get(null);
            
            // getMethods returns methods in no fixed order. A has() that returns false ends the
            // check at once as "not food", while a get() that returns null lets the loop continue.
            for (Method m : stack.getClass().getMethods()) {
                if (m.getParameterCount() == 1) {
                    if (m.getName().equals("has") || m.getName().equals("get")) {
                        Class<?> pType = m.getParameterTypes()[0];
                        // A has() answer ends the check; a get() returning null leaves the loop
                        // going.
                        if (pType.isInstance(foodComponentType) || pType.getName().contains("DataComponent")) {
                            Object res = m.invoke(stack, foodComponentType);
                            if (res instanceof Boolean) {
                                return (Boolean) res;
                            } else if (res != null) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}

        try {
            for (Method m : stack.getItem().getClass().getMethods()) {
                // The first matching method in iteration decides the result. isEdible returns its
                // answer directly, including false, while getFoodProperties only ends the check
                // when its result is non-null.
                if (m.getName().equals("isEdible") && m.getParameterCount() == 0 && m.getReturnType() == boolean.class) {
                    return (Boolean) m.invoke(stack.getItem());
                }
                if (m.getName().equals("getFoodProperties") && m.getParameterCount() == 0) {
                    if (m.invoke(stack.getItem()) != null) return true;
                }
            }
        } catch (Throwable ignored) {}

        // Last resort, when neither check above answers, is a substring list over the translation
        // key, so names like "pineapple" or anything with "fish" also count.
        String name = stack.getItem().getDescriptionId().toLowerCase();
        return name.contains("bread") || name.contains("carrot") || name.contains("steak") || 
               name.contains("porkchop") || name.contains("beef") || name.contains("apple") || 
               name.contains("cookie") || name.contains("potato") || name.contains("chicken") || 
               name.contains("mutton") || name.contains("stew") || name.contains("soup") || 
               name.contains("fish") || name.contains("salmon") || name.contains("cod") || 
               name.contains("pie") || name.contains("melon") || name.contains("berry") || 
               name.contains("berries") || name.contains("meat") || name.contains("fruit") || 
               name.contains("cake") || name.contains("food");
    }

    /**
     * Calculates a score mapping for the food items (higher score is better).
     */
    public static float getFoodScore(ItemStack stack) {
        // Returns -1 for items that are not food, or for harmful ones when ignoreHarmfulFoods is
        // set. Otherwise it returns a tier of 20, 16, 10 or 5.
        if (!isFood(stack)) {
            return -1.0f;
        }
        if (ModConfig.get().ignoreHarmfulFoods && isHarmfulFood(stack)) {
            return -1.0f;
        }
        String id = stack.getItem().getDescriptionId().toLowerCase();
        // The tests run in order, so "item.minecraft.cooked_porkchop" scores 16 from the porkchop
        // test before the "cooked" test is reached. "item.minecraft.cooked_beef" scores 10, and
        // "item.minecraft.apple" falls through to 5.
        if (id.contains("golden_carrot") || id.contains("golden_apple")) return 20.0f;
        if (id.contains("steak") || id.contains("porkchop")) return 16.0f;
        if (id.contains("cooked") || id.contains("bread") || id.contains("baked_potato")) return 10.0f;
        return 5.0f;
    }

    /**
     * Nothing is shown when there is no player or when showActionbarFeedback is off.
     */
    public static void sendActionBar(Minecraft client, Component message) {
        if (client.player != null && ModConfig.get().showActionbarFeedback) {
            try {
                // The second argument is true in both calls, which asks for the message over the
                // hotbar. If displayClientMessage is absent, sendSystemMessage with the same
                // signature is tried, and if both fail the message is dropped silently.
                Method m = client.player.getClass().getMethod("displayClientMessage", Component.class, boolean.class);
                m.invoke(client.player, message, true);
            } catch (Throwable t1) {
                try {
                    Method m = client.player.getClass().getMethod("sendSystemMessage", Component.class, boolean.class);
                    m.invoke(client.player, message, true);
                } catch (Throwable ignored) {}
            }
        }
    }

    public static void playFeedbackSound(Minecraft client) {
        // The sound is gated on both a present player and the playSounds setting.
        if (client.player != null && ModConfig.get().playSounds) {
            try {
                // A UI click plays at a pitch of 1.6. Failures while building or playing the sound
                // are ignored.
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.6f));
            } catch (Throwable ignored) {}
        }
    }
}
