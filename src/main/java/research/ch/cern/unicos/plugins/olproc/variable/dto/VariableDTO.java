package research.ch.cern.unicos.plugins.olproc.variable.dto;

/**
 * A variable of a variable file. The value is edited in place.
 */
public class VariableDTO {
  private final String name;
  private String value;

  public VariableDTO(final String name, final String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(final String value) {
    this.value = value;
  }
}
