/*
 * Stream collector helpers. The one collector here builds a map that keeps insertion order and
 * rejects a repeated key instead of merging it.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collector;

public final class ExtendedCollectors {

  private ExtendedCollectors() {
  }

  /**
   * Collects into a LinkedHashMap, so the map keeps the stream's order. A key met twice throws
   * IllegalStateException.
   */
  public static <T, K, U> Collector<T, ?, Map<K, U>> toLinkedMap(final Function<? super T, ? extends K> keyMapper,
                                                                 final Function<? super T, ? extends U> valueMapper) {
    return Collector.of(LinkedHashMap::new, (final Map<K, U> map, final T element) -> {
      final K key = keyMapper.apply(element);
      // putIfAbsent keeps the first value and returns it when the key is already present, so keys
      // a, b, a throw on the third element.
      if (map.putIfAbsent(key, valueMapper.apply(element)) != null) {
        throw new IllegalStateException("Duplicate key " + key);
      }
    }, (final Map<K, U> left, final Map<K, U> right) -> {
      // Runs only when a parallel stream merges partial maps; the right part is appended after the
      // left, which keeps the order.
      left.putAll(right);
      return left;
    });
  }
}
