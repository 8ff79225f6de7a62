package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InputValidatorTest {
    private final InputValidator validator = InputValidator.INSTANCE;

    @Test
    void acceptsAndRefusesIps() {
        assertTrue(this.validator.isIpAddress("2001:db8::1"));
        assertTrue(this.validator.isIpAddress("::1"));
        assertFalse(this.validator.isIpAddress(null));
        assertFalse(this.validator.isIpAddress("Steve"));
        // longer than any IPv4 address: refused whatever characters the address set holds
        assertFalse(this.validator.isIpAddress("1234.5678.9012.3456"));
        // The target types these tests fix: 0 for a name, 1 for a UUID, 2 for an IP address.
        assertEquals(2, this.validator.parseTarget("2001:db8::1").getType());
    }

    @Test
    void acceptsAndRefusesUuids() {
        assertTrue(InputValidator.isUuid("123e4567-e89b-12d3-a456-426614174000"));
        // The dashes are optional; 32 hex digits alone are accepted.
        assertTrue(InputValidator.isUuid("123e4567e89b12d3a456426614174000"));
        assertFalse(InputValidator.isUuid("123e4567-e89b"));
        // The right length with one character that is not hex is still refused.
        assertFalse(InputValidator.isUuid("123e4567-e89b-12d3-a456-4266141740!0"));
        assertFalse(InputValidator.isUuid(null));
        assertEquals(1, this.validator.parseTarget("123e4567-e89b-12d3-a456-426614174000").getType());
        assertEquals(0, this.validator.parseTarget("Steve").getType());
    }

    @Test
    void acceptsAndRefusesIds() {
        assertTrue(this.validator.isLong("42"));
        assertTrue(this.validator.isNumeric("42"));
        assertFalse(this.validator.isLong("4x2"));
        assertFalse(this.validator.isLong(""));
        assertFalse(this.validator.isNumeric(null));
        // too short and too long for an encoded id
        assertFalse(this.validator.isNumericId("abc"));
        // 22 characters.
        assertFalse(this.validator.isNumericId("0123456789012345678901"));
    }
}
