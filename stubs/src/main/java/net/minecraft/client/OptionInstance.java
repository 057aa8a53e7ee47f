// Stand-in for Minecraft's OptionInstance: an option with its caption, tooltip, allowed
// values (a slider's range or a toggle) and the callback its changes go to.
package net.minecraft.client;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final String key;
    private final TooltipSupplier<T> tooltip;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final T initialValue;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String key, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
                          ValueSet<T> values, Codec<T> codec, T initialValue, Consumer<T> onValueUpdate) {
        // The codec is dropped here, while vanilla keeps it to read and write the option in the
        // options file.
        this(key, tooltip, toString, values, initialValue, onValueUpdate);
    }

    public OptionInstance(String key, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
                          ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this.key = key;
        this.tooltip = tooltip;
        this.toString = toString;
        this.values = values;
        this.initialValue = initialValue;
        this.onValueUpdate = onValueUpdate;
        this.value = initialValue;
    }

    public static OptionInstance<Boolean> createBoolean(String key, TooltipSupplier<Boolean> tooltip,
                                                        boolean initialValue, Consumer<Boolean> onValueUpdate) {
        // ON and OFF are literal text here; vanilla uses the translated on and off option texts.
        return new OptionInstance<>(key, tooltip,
                (caption, value) -> Component.translatable("options.generic_value", caption,
                        Component.literal(value ? "ON" : "OFF")),
                Optional::of, initialValue, onValueUpdate);
    }

    public static <T> TooltipSupplier<T> cachedConstantTooltip(Component tooltip) {
        return value -> tooltip;
    }

    public String key() {
        return key;
    }

    public T get() {
        return value;
    }

    /** Takes the value as the option's control would (a slider snaps it to its steps). */
    public void set(T newValue) {
        T checked = values.validateValue(newValue).orElse(initialValue);
        if (!checked.equals(value)) {
            value = checked;
            onValueUpdate.accept(checked);
        }
    }

    public Component getMessage() {
        return toString.toString(Component.translatable(key), value);
    }

    public Component getTooltip() {
        return tooltip.apply(value);
    }

    public interface TooltipSupplier<T> {
        Component apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueSet<T> {
        Optional<T> validateValue(T value);
    }

    public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
        @Override
        public Optional<Integer> validateValue(Integer value) {
            return value >= minInclusive && value <= maxInclusive ? Optional.of(value) : Optional.empty();
        }

        public <R> ValueSet<R> xmap(IntFunction<? extends R> to, ToIntFunction<? super R> from, boolean discrete) {
            return value -> validateValue(from.applyAsInt(value)).map(to::apply);
        }
    }
}
