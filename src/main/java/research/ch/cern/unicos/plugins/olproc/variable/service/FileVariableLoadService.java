/*
 * Parses a variable file into a VariableDTO for each non-blank line, in line order, reading the
 * whole file at once. Read failures become GenericOlprocException.
 */
package research.ch.cern.unicos.plugins.olproc.variable.service;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;

/**
 * Reads a variable file: one name=value a line, in UTF-8. Blank lines are skipped.
 */
@Named
public class FileVariableLoadService {

  public List<VariableDTO> loadVariables(final String path) throws GenericOlprocException {
    try {
      // Each line is split at its first '=', so "a=b=c" gives name a and value b=c. A line without
      // '=' keeps the whole line as the name. Nothing is trimmed. Invalid UTF-8 also ends in the
      // IOException branch.
      return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8).stream()
                  .filter(StringUtils::isNotBlank)
                  .map(line -> new VariableDTO(StringUtils.substringBefore(line, "="), StringUtils.substringAfter(line, "=")))
                  .collect(Collectors.toList());
    } catch (final IOException e) {
      throw new GenericOlprocException("Cannot read " + e.getMessage(), e);
    }
  }
}
