/*
 * How a series is drawn: as a joined line or as separate dots.
 */
package io.zalritor.neptune.clientlibrary.models;

public enum ChartSeriesType {
  LINE, DOT
}
