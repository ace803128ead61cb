<%@ taglib uri="urn:com.cj.license" prefix="lic" %>
<html>
<head><title>Accept or decline</title></head>
<body>
<p>With the nested tags:</p>
<lic:acceptDecline>
	<lic:acceptAction>accepted.jsp</lic:acceptAction>
	<lic:acceptLabel>I agree</lic:acceptLabel>
	<lic:declineLabel>I do not agree</lic:declineLabel>
	<lic:declineAction>alert('You must agree to go on')</lic:declineAction>
</lic:acceptDecline>
<p>With the defaults:</p>
<lic:acceptDecline/>
</body>
</html>
